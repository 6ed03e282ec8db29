// Stand-in for the app's SOAP server (the real one can't be had): the story hall (OPUS story, Mystory, storyThumb,
// storyLook, storyShare) and the leisure station (GAME rest).
package norekingdom.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static norekingdom.server.StubServer.num;
import static norekingdom.server.StubServer.str;

/**
 * Sections: "stories" [{userId, storyId, storyName, lookNumber, thumbNumber, shareNumber, storyContent, storyURL,
 * pathImg}] (an uploaded work is one more entry with the uploader's userId), "rest" [{image, title, type, grade}].
 */
public final class StoryMethods implements Methods {
    private final StubServer s;

    public StoryMethods(StubServer s) {
        this.s = s;
    }

    @Override
    public void register(Registry to) {
        to.on("story", (p, r) -> r.ok(StubServer.page(s.list("stories"), p)));
        to.on("Mystory", this::mystory);
        to.on("storyThumb", (p, r) -> count(p.get("storyId"), "thumbNumber", r));
        to.on("storyLook", (p, r) -> count(p.get("storyId"), "lookNumber", r));
        to.on("storyShare", (p, r) -> count(p.get("StoryId"), "shareNumber", r));
        to.on("rest", (p, r) -> r.ok(s.list("rest")));
    }

    private void mystory(Map<String, String> p, Reply r) {
        String uid = str(s.user(p), "uid");
        JsonArray mine = new JsonArray();
        for (JsonElement e : s.list("stories")) if (str(e.getAsJsonObject(), "userId").equals(uid)) mine.add(e);
        r.ok(StubServer.page(mine, p));
    }

    /** One more thumb / look / share on the story: {field: new count}. */
    private void count(String storyId, String field, Reply r) {
        JsonObject story = StubServer.find(s.list("stories"), "storyId", storyId);
        if (story == null) throw new Reply.Fail("作品不存在");
        story.addProperty(field, num(story, field) + 1);
        JsonObject res = new JsonObject();
        res.addProperty(field, num(story, field));
        r.ok(res);
    }
}
