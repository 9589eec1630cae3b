/*
 * Backs a list of verification requests, binding each VerifyMessageModel to a row that shows the
 * requester's name, a request sentence, and either an action button or a result label. getView
 * recycles rows through a ViewHolder stored as the view's tag. showMessage then picks the sentence
 * and click handler by message type and hands off to showButton or showFoucusButton, which toggle
 * the button and result label by the request's user state. refreshData swaps in a new backing list
 * and triggers a redraw.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.kit.common.YWAsyncBaseAdapter;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.activity.AddFriendsActivity;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;

import java.util.List;

public class VerifyMessageAdapter extends YWAsyncBaseAdapter {

    /**
     * Used to start AddFriendsActivity from a row's click handler.
     */
    private Context mContext ;
    /**
     * Replaced wholesale by refreshData, while getCount and getItem read it directly.
     */
    private List<VerifyMessageModel> mMessageList ;
    private LayoutInflater mInflater ;

    public VerifyMessageAdapter(Context context, List<VerifyMessageModel> list) {
        mContext = context ;
        mMessageList = list ;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Stores the given list reference and calls notifyDataSetChanged so the list view asks again
     * for counts and rows.
     */
    public void refreshData(List<VerifyMessageModel> list){
        mMessageList = list ;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMessageList.size() ;
    }

    @Override
    public Object getItem(int position) {
        return mMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public void loadAsyncTask() {

    }

    private IYWContactService getContactService() {
        // Goes through the application singleton's IM kit on every call.
        return CustomApplication.getInstance().getYWIMKit().getContactService();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder ;
        // Inflates a row only when there is no view to reuse, and caches its five child views in a
        // ViewHolder set as the tag. A reused view returns its holder from getTag, which avoids
        // repeating the findViewById lookups.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.item_verify_message , parent , false);
            viewHolder = new ViewHolder();
            viewHolder.circleImageView = (CircleImageView) convertView.findViewById(R.id.civ_head);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.state = (TextView) convertView.findViewById(R.id.tv_state);
            viewHolder.result = (TextView) convertView.findViewById(R.id.tv_result);
            viewHolder.agree = (TextView) convertView.findViewById(R.id.tv_agree);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (mMessageList != null){
            final VerifyMessageModel message = mMessageList.get(position) ;

           viewHolder.name.setText(message.getUserName());

            // Passes the state, agree and result views in that order to match showMessage's
            // textView, btn and result parameters.
            showMessage(viewHolder.state , viewHolder.agree , viewHolder.result , message);
        }
        return convertView ;
    }

    /**
     * Per-row cache of the child views, found once when the row is inflated.
     */
    private class ViewHolder {
        CircleImageView circleImageView ;
        TextView name ;
        TextView state ;
        TextView agree ;
        TextView result ;
    }

    // type: "0" friend request, "1" apprentice request, "2" follow request, "3" group join request
    private void showMessage(final TextView textView , TextView btn , TextView result , final VerifyMessageModel message) {
        // Every handled type sets the request sentence and replaces the button's click listener,
        // because a recycled row still carries the listener of the message it showed before. A
        // type outside "0" to "3" leaves the text, listener and visibility as the recycled row had
        // them.
        switch (message.getType()){
            case "0" :
                textView.setText("申请加你为好友");

                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens AddFriendsActivity with the requester as the "student" it reads.
                        // The extras are type "1", add_type 1, and the original message under
                        // "msg".
                        Bundle bundle = new Bundle();
                        ClassGroupInfo.Student mInfo = new ClassGroupInfo.Student();
                        mInfo.id = message.getUserId();
                        mInfo.fullName = message.getUserName();
                        bundle.putString("type", "1");
                        bundle.putParcelable("student",mInfo);
                        bundle.putInt("add_type", 1);
                        bundle.putParcelable("msg",message);
                        Intent intent = new Intent(mContext,AddFriendsActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                showButton(btn , result , message);

                break ;
            case "3" :
                // For example, user A asking to join group G produces the text A申请加入群G.
                textView.setText(message.getUserName()+"申请加入群"+message.getGroupName());
                showButton(btn , result , message);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        agreeJoinGroup(message.getId() , message);
                    }
                });
                break ;
            case "2" :
                textView.setText(message.getUserName()+"申请关注你");
                // Follow requests use the follow-specific mapping of state to button and label
                // instead of showButton.
                showFoucusButton(btn , result , message);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        agreeorrefuseFocuse(message.getId(), "1", message);
                    }
                });
                break ;
            case "1":
                textView.setText(message.getUserName()+"请求拜你为师");
                showButton(btn , result , message);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }) ;
                break ;
        }
    }

    // userState: "0" pending, "1" accepted, "2" rejected
    private void showButton(TextView btn , TextView result , VerifyMessageModel message){
        // Only state "0" shows the button. States "1" and "2" hide it and show 通过 or 已拒绝 in the
        // result label, and any other state changes nothing.
        switch (message.getUserState()) {
            case "0":
                btn.setVisibility(View.VISIBLE);
                result.setVisibility(View.GONE);
                break;
            case "1":
                btn.setVisibility(View.GONE);
                result.setVisibility(View.VISIBLE);
                result.setText("通过");
                break;
            case "2":
                btn.setVisibility(View.GONE);
                result.setVisibility(View.VISIBLE);
                result.setText("已拒绝");
                break;
        }
    }

    private void showFoucusButton(TextView btn , TextView result , VerifyMessageModel message) {
        // Maps states differently from showButton: "0" shows 通过, "1" shows 已拒绝, and only "2" shows
        // the button with the label hidden.
        switch (message.getUserState()){
            case "0":
                btn.setVisibility(View.GONE);
                result.setVisibility(View.VISIBLE);
                result.setText("通过");
                break;
            case "1":
                btn.setVisibility(View.GONE);
                result.setVisibility(View.VISIBLE);
                result.setText("已拒绝");
                break;
            case "2":
                btn.setVisibility(View.VISIBLE);
                result.setVisibility(View.GONE);
                break;
        }
    }

    private void agreeJoinGroup(String applyId , final VerifyMessageModel message) {
    }

    private void addGroupPerson(final VerifyMessageModel message) {
    }

    private void refuseJoinGroup(String applyId, final VerifyMessageModel message) {
    }

    private void agreeFocuse(String requesterId, final VerifyMessageModel message) {
    }

    private void refuseFocuseDel(String requesterId, final VerifyMessageModel message) {
    }

    private void agreeorrefuseFocuse(String requesterId, String status, final VerifyMessageModel message) {
    }

    private void refuseApllyFriend(String applyId, final VerifyMessageModel message) {
    }

    private void refuseApprenticeAdd(String verifyid , final VerifyMessageModel message) {
    }

}
