/*
 * Hosts a two-tab page inside a frame: a conversation list taken from the IM kit and a
 * GroupFragment. Choosing a radio button in the group replaces the frame's child fragment with the
 * matching one, and the conversation list is shown first. Both fragments are created once per
 * onCreateView and reused on each switch.
 */
package com.daldeto.digitalcampus.parents.code.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.utils.MeasureUtils;
import com.daldeto.digitalcampus.parents.framework.ui.fragment.BaseFragment;

public class MsgGroupFragment extends BaseFragment {
    @Bind(R.id.rb_msg)
    RadioButton rbMsg;
    @Bind(R.id.rb_group)
    RadioButton rbGroup;
    @Bind(R.id.rg)
    RadioGroup rg;
    @Bind(R.id.layout_title)
    RelativeLayout layoutTitle;
    @Bind(R.id.frame)
    FrameLayout frame;
    /**
     * Conversation fragment supplied by the IM kit. It receives the kit's user context as its
     * arguments before it is first attached.
     */
    Fragment msgFragment;
    GroupFragment groupFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_msg_group, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // On API 21 and above, the title bar is padded by the status bar height so its content
        // sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            layoutTitle.setPadding(0, MeasureUtils.getStatusHeight(getActivity()), 0, 0);
        }
        //获取会话界面
        msgFragment = CustomApplication.getInstance().getYWIMKit().getConversationFragment();
        // Arguments must be set before the fragment is attached; the first commit below attaches
        // it.
        Bundle fragmentBundle = new Bundle();
        //将IMKit.getUserContext()传入会话界面
        fragmentBundle.putSerializable("user_context", CustomApplication.getInstance().getYWIMKit().getUserContext());
        msgFragment.setArguments(fragmentBundle);
        //初始化群聊界面
        groupFragment = new GroupFragment();

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Replace removes whichever child is in the frame and adds the chosen one, so
                // switching back re-adds the same instance instead of creating a new one.
                switch (checkedId) {
                    case R.id.rb_msg:
                        getChildFragmentManager().beginTransaction().replace(R.id.frame, msgFragment).commit();
                        break;
                    case R.id.rb_group:
                        getChildFragmentManager().beginTransaction().replace(R.id.frame, groupFragment).commit();
                        break;
                }
            }
        });

        // Puts the conversation list in the frame directly, because no check change has fired yet
        // to trigger the listener.
        getChildFragmentManager().beginTransaction().replace(R.id.frame, msgFragment).commit();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, so the radio listener and the fragments must not rely on them
        // after the view is gone.
        ButterKnife.unbind(this);
    }
}
