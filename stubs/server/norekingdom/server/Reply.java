// Stand-in for the app's SOAP server (the real one can't be had): the answer a method builds.
package norekingdom.server;

import com.google.gson.JsonObject;

/**
 * The reply {"code":0|1,"message":"...","result":...}. result may be a JsonElement, a String or anything Gson
 * serialises; keys must equal the app beans' field names. Default: code 0 with an empty object.
 */
public final class Reply {
    int code = 0;
    String message = "success";
    Object result = new JsonObject();

    /** Success with this result (JsonObject for ObjectCallBack, JsonArray for ArrayCallBack, String otherwise). */
    public Reply ok(Object result) {
        return ok("success", result);
    }

    public Reply ok(String message, Object result) {
        this.code = 0;
        this.message = message;
        this.result = result;
        return this;
    }

    /** Failure (code 1): the app shows the message. */
    public Reply fail(String message) {
        this.code = 1;
        this.message = message;
        this.result = "";
        return this;
    }

    /** Thrown anywhere in a handler: the request is answered with code 1 and this message. */
    public static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public Fail(String message) {
            super(message);
        }
    }
}
