// Stand-in for the Easemob EaseUI chat screen: a plain view built in code; messages kept in memory
// per conversation id; nothing is sent over the network.
package com.easemob.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easemob.easeui.EaseConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EaseChatFragment extends Fragment {
    private static final Map<String, List<String>> MESSAGES = new HashMap<String, List<String>>();

    private String toChatId;
    private TextView messagesView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        int chatType = args.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        toChatId = args.getString(EaseConstant.EXTRA_USER_ID);

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(getActivity());
        title.setText((chatType == EaseConstant.CHATTYPE_GROUP ? "群聊: " : "聊天: ") + toChatId);
        root.addView(title);

        ScrollView scroll = new ScrollView(getActivity());
        messagesView = new TextView(getActivity());
        scroll.addView(messagesView);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputRow = new LinearLayout(getActivity());
        inputRow.setOrientation(LinearLayout.HORIZONTAL);
        final EditText input = new EditText(getActivity());
        inputRow.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    synchronized (MESSAGES) {
                        // Sending only appends to this process-wide static list keyed by chat id,
                        // so another fragment open on the same id shows it only after its own next
                        // refresh; EaseUI's fragment instead sends the message through the chat
                        // SDK.
                        messagesOf(toChatId).add(text);
                    }
                    input.setText("");
                    showMessages();
                }
            }
        });
        inputRow.addView(send);
        root.addView(inputRow);

        showMessages();
        return root;
    }

    private static List<String> messagesOf(String id) {
        List<String> list = MESSAGES.get(id);
        if (list == null) {
            list = new ArrayList<String>();
            MESSAGES.put(id, list);
        }
        return list;
    }

    private void showMessages() {
        synchronized (MESSAGES) {
            messagesView.setText(TextUtils.join("\n", messagesOf(toChatId)));
        }
    }
}
