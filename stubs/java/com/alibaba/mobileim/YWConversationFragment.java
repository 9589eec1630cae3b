// Stand-in for the IM SDK's (OpenIM / 云旺, com.alibaba.mobileim) conversation list, which is not served by any
// registry. A plain support Fragment, built in code, listing the conversations opened so far.
package com.alibaba.mobileim;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.conversation.YWConversation;

/**
 * Conversations of the kit named by the "user_context" argument; a tap reopens the chat.
 */
public class YWConversationFragment extends Fragment {
    private ArrayAdapter<YWConversation> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        ListView listView = new ListView(getActivity());
        TextView empty = new TextView(getActivity());
        empty.setGravity(Gravity.CENTER);
        empty.setText("暂无会话");
        root.addView(listView);
        root.addView(empty);
        listView.setEmptyView(empty);
        YWIMKit kit = YWAPI.kitOf((String) getArguments().getSerializable("user_context"));
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                kit.getIMCore().getConversations());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(adapter.getItem(position).getIntent());
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }
}
