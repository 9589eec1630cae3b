/*
 * Shows the current user's function tiles in a four-column grid, restored from preferences or,
 * when nothing is saved, taken from AllFunctions.list. Outside edit mode, tapping a tile launches
 * the activity its clazz names. EventBus events turn edit mode on and off, open the add screen or
 * append tiles. In edit mode, tiles can be deleted, which moves them to the "addfunctions" list,
 * or reordered by drag. Both lists are saved as JSON under keys that end with userId. onCreateView
 * must run initView before initListener and initDrager, because both use the adapter and config it
 * creates.
 */
package com.daldeto.digitalcampus.parents.code.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.activity.AddFunctionsActivity;
import com.daldeto.digitalcampus.parents.code.adapter.MainDrawweAdapter;
import com.daldeto.digitalcampus.parents.code.event.AddFunctionEvent;
import com.daldeto.digitalcampus.parents.code.event.MainDrawerAddEvent;
import com.daldeto.digitalcampus.parents.code.event.MainDrawerEditEvent;
import com.daldeto.digitalcampus.parents.code.model.AllFunctions;
import com.daldeto.digitalcampus.parents.code.model.FunctionsInfo;
import com.daldeto.digitalcampus.parents.code.widget.recycleview.OnRecyclerItemClickListener;
import com.daldeto.digitalcampus.parents.framework.baseutils.GsonUtil;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainFragment extends BaseFragment {

    public static String Tag = "MainFragment";
    @Bind(R.id.rv_main)
    RecyclerView rvMain;
    /**
     * Set in onAttach and used in initView to build the adapter and the grid layout manager.
     */
    private Context mContext;
    private MainDrawweAdapter adapter;
    //默认显示的功能集合
    private ArrayList<FunctionsInfo> list = new ArrayList<>();
    //保存可添加的功能集合
    private ArrayList<FunctionsInfo> remainList = new ArrayList<>();
    /**
     * Assigned in initView; every save and load method below reads or writes through it, so none
     * may run before initView.
     */
    private IConfig config;
    //是否处于编辑状态
    private boolean isEdit = false;
    /**
     * Appended to every preference key so each user keeps separate lists; when no "userid" is
     * stored it is an empty string.
     */
    private String userId;
    /**
     * 声明item拖动辅助类
     */
    private ItemTouchHelper itemTouchHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_main, null);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so the @Subscribe methods receive
        // events only while the view exists.
        EventBus.getDefault().register(this);

        initView();
        initListener();
        initDrager();
        return view;
    }

    private void initView() {
        config = CustomApplication.getInstance().getPreferenceConfig();
        userId = config.getString("userid", "");
        // Falls back to the defaults when the saved list is null or empty, so a user with no saved
        // tiles still sees a full grid.
        List<FunctionsInfo> getList = getSaveList();
        list.clear();
        if (getList != null && getList.size() > 0) {
            list.addAll(getList);
        } else {
            list.addAll(AllFunctions.list);
        }


        adapter = new MainDrawweAdapter(mContext);

        rvMain.setHasFixedSize(true);
        //四列
        rvMain.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvMain.setAdapter(adapter);
        adapter.setList(list);
        //修改动画时间
        rvMain.setItemAnimator(new DefaultItemAnimator());
        // The 1000 ms move duration is what the notifyItemMoved call in onMove animates with.
        rvMain.getItemAnimator().setMoveDuration(1000);

    }

    private void initListener() {
        rvMain.addOnItemTouchListener(new OnRecyclerItemClickListener(rvMain) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // Taps are ignored while editing, so a tap never launches a screen during delete
                // or reorder.
                if (!isEdit) {
                    // The layout position is used directly as an index into list, which relies on
                    // the adapter showing list in the same order.
                    int position = vh.getLayoutPosition();
                    //有跳转的activity才跳转
                    if (list.get(position).clazz != null) {
                        Class clazz = null;
                        try {
                            // clazz holds a simple class name that is resolved inside the activity
                            // package, e.g. "Foo" becomes
                            // com.daldeto.digitalcampus.parents.code.activity.Foo; if no such
                            // class exists, the stack trace is printed and nothing is launched.
                            clazz = Class.forName("com.daldeto.digitalcampus.parents.code.activity." + list.get(position).clazz);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (clazz != null) {
                            Intent intent = new Intent(getActivity(), clazz);
                            getActivity().startActivity(intent);
                        }
                    } else {
                        // Shown for tiles that name no activity.
                        ToastUtil.showShortMessage(getActivity(), "\u529f\u80fd\u6b63\u5728\u5efa\u8bbe\u4e2d\n\u656c\u8bf7\u671f\u5f85...");
                    }


                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
        //删除某个item后，其他的会平移过去
        adapter.SetOnDeleteListener(new MainDrawweAdapter.DeleteItemListener() {
            @Override
            public void deleteItemListener(int layoutPosition) {
                //得到保存的还能添加功能集合
                remainList = getSaveRemainList();
                //得到要删除的item
                FunctionsInfo info = list.get(layoutPosition);
                // Clearing isAdded marks the tile as available again on the add screen's list.
                info.isAdded = false;
                //添加到可添加的集合里
                remainList.add(info);
                //删除原集合中的
                adapter.removeData(layoutPosition);
                // Snapshots are taken on the UI thread so the background thread serializes fixed
                // lists while list keeps changing through later edits.
                final ArrayList<FunctionsInfo> remainCopy = new ArrayList<>(remainList);
                final ArrayList<FunctionsInfo> listCopy = new ArrayList<>(list);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //保存当前剩余的集合信息
                        saveRemainList(remainCopy);
                        //保存当前添加的集合信息
                        saveList(listCopy);
                    }
                }).start();

            }
        });
    }

    private void initDrager() {

        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // With any layout manager other than GridLayoutManager both flags stay 0, so no
                // drag is possible.
                int dragFlags = 0, swipeFlags = 0;
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof GridLayoutManager) {
                    //四个方向：上下左右
                    dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
                    // Swiping is disabled, which is why onSwiped is empty.
                    swipeFlags = 0;
                }
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

                // Reordering happens only in edit mode; e.g. dragging position 2 onto 0 removes
                // the item at 2 and inserts it at 0, shifting the old items 0 and 1 to positions 1
                // and 2.
                if (isEdit) {
                    int fromPostion = viewHolder.getAdapterPosition();
                    int toPostion = target.getAdapterPosition();
                    list.add(toPostion, list.remove(fromPostion));
                    //更新UI
                    adapter.notifyItemMoved(fromPostion, toPostion);
                }

                // This runs on every move step, even outside edit mode, and shrinks the dragged
                // view from 1.2 back to 1.
                setAnimater(viewHolder.itemView, 1.2f, 1f);

                // Returning false tells ItemTouchHelper the move was not done, so it does not call
                // onMoved; the list and the adapter were already updated above when in edit mode.
                return false;
            }


            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {//当用户长按拖动一个item的时候被调用
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    // Enlarges the picked-up item to 1.2 whenever a drag or swipe starts.
                    setAnimater(viewHolder.itemView, 1f, 1.2f);
                }

                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Animates from the current scale rather than from 1.2, so a view left
                // mid-animation still settles at normal size when released.
                setAnimater(viewHolder.itemView, viewHolder.itemView.getScaleX(), 1f);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            /**
             * 是否启用长按拖动
             */
            @Override
            public boolean isLongPressDragEnabled() {
                // Keeps the base-class behaviour, so a drag starts on long press.
                return super.isLongPressDragEnabled();
            }
        });
        itemTouchHelper.attachToRecyclerView(rvMain);

    }

    /**
     * 设置动画，更有用户体验
     *
     * @param targetView
     * @param values
     * @param values2
     */
    private void setAnimater(View targetView, float values, float values2) {
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(targetView, "scaleX", values, values2);//横向缩放
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(targetView, "scaleY", values, values2);//纵向缩放

        // All three animation calls share the same 100 ms duration.
        animatorSet.setDuration(100);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleX).with(scaleY);//两个动画同时开始
        animatorSet.start();
    }

    /**
     * 点击编辑，又点击完成，接到了Event事件
     */
    @Subscribe
    public void onEvent(MainDrawerEditEvent event) {
        if (event != null) {
            if (event.isEditState) {
                //处于编辑状态
                isEdit = true;
                // Rebinding every item lets the adapter show its delete controls at once.
                adapter.setCanDelete(true);
                adapter.notifyDataSetChanged();
            } else {
                //处于完成状态
                isEdit = false;
                // The new order is saved only when editing ends, not on each drag step; this write
                // runs on the thread that posted the event.
                saveList(list);
                adapter.setCanDelete(false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 点击了“+”按钮，接收到了Event事件
     */
    @Subscribe
    public void onEvent(MainDrawerAddEvent event) {
        if (event != null) {
            if (event.isAddState)
                startActivity(getActivity(), AddFunctionsActivity.class);
        }
    }

    /**
     * 接收到要添加功能的Event
     */
    @Subscribe
    public void onEvent(AddFunctionEvent event) {
        if (event != null) {
            ArrayList<FunctionsInfo> getList = event.list;
            if (getList != null && getList.size() > 0) {
                // Records the old size so only the new rows are animated, e.g. 8 tiles plus 3
                // added gives inserts at positions 8 to 10.
                int originLength = list.size();
                list.addAll(event.list);
                adapter.notifyItemRangeInserted(originLength, getList.size());
                // The whole list is saved, so the appended tiles survive a restart.
                saveList(list);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * 从sp中获取可添加的function集合
     */
    private ArrayList<FunctionsInfo> getSaveRemainList() {
        // The key is "addfunctions" followed by userId, the same key that saveRemainList writes.
        String saveJson = config.getString("addfunctions" + userId, "");
        ArrayList<FunctionsInfo> saveList = (ArrayList) GsonUtil.jsonToList(saveJson, FunctionsInfo.class);
        return saveList;
    }


    private void saveList(ArrayList<FunctionsInfo> list) {
        // A null list is skipped, leaving the stored value unchanged.
        if (list != null) {
            String jsonStr = GsonUtil.objectToJson(list);
            config.setString("myfunctions" + userId, jsonStr);
        }
    }

    /**
     * 从sp中获取已添加的function集合
     */
    private ArrayList<FunctionsInfo> getSaveList() {
        // Reads the key that saveList writes; initView uses the result to choose between saved
        // tiles and the defaults.
        String saveJson = config.getString("myfunctions" + userId, "");
        ArrayList<FunctionsInfo> saveList = (ArrayList) GsonUtil.jsonToList(saveJson, FunctionsInfo.class);
        return saveList;
    }

    /**
     * 保存其他可添加功能集合到sp
     *
     * @param remainList
     */
    private void saveRemainList(ArrayList<FunctionsInfo> remainList) {
        // A null list is skipped, leaving the stored value unchanged.
        if (remainList != null) {
            String jsonStr = GsonUtil.objectToJson(remainList);
            config.setString("addfunctions" + userId, jsonStr);
        }

    }
}
