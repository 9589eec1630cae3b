/*
 * Shows two grids of resources for the stored user, newest first: a latest list and a
 * teaching-related list, each fetched a page at a time from the resources endpoint. initView reads
 * the user id, gives each grid an adapter over its own list and requests page 1 of both. Tapping a
 * change-batch label advances that grid's page and fetches again. When a later page comes back
 * empty, the page resets to 1 and the first batch is fetched again, so the batches cycle. In the
 * title bar, the left area closes the screen, the right area opens the history screen and the
 * search field opens the search screen.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.adapter.RecommendResourcesAdapter;
import com.daldeto.digitalcampus.parents.code.model.MobileResourceInfoModel;
import com.daldeto.digitalcampus.parents.code.model.SimplePageModel;
import com.daldeto.digitalcampus.parents.code.utils.MeasureUtils;
import com.daldeto.digitalcampus.parents.code.widget.ClearEditText;
import com.daldeto.digitalcampus.parents.code.widget.MyGrideView;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.network.SimpleBaseRetrofitCallback;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ParentSchoolNewActivity extends BaseActivity {
  /**
   * Page size sent with both resource requests.
   */
  private static final int size = 4;
  @Bind(R.id.iv_title_bar_left)
  ImageView ivTitleBarLeft;
  @Bind(R.id.ly_title_bar_left)
  RelativeLayout lyTitleBarLeft;
  @Bind(R.id.clear_edit_text)
  ClearEditText clearEditText;
  @Bind(R.id.ly_title_bar_center)
  RelativeLayout lyTitleBarCenter;
  @Bind(R.id.btn_right)
  ImageView btnRight;
  @Bind(R.id.ly_title_bar_right)
  RelativeLayout lyTitleBarRight;
  @Bind(R.id.title_bar)
  LinearLayout titleBar;
  @Bind(R.id.tv_latest_resources)
  TextView tvLatestResources;
  @Bind(R.id.gv_latest)
  MyGrideView gvLatest;
  @Bind(R.id.tv_latest_change_batch)
  TextView tvLatestChangeBatch;
  @Bind(R.id.view_line)
  View viewLine;
  @Bind(R.id.tv_teach_relate)
  TextView tvTeachRelate;
  @Bind(R.id.gv_teach)
  MyGrideView gvTeach;
  @Bind(R.id.tv_teach_change_batch)
  TextView tvTeachChangeBatch;
  private BaseActivity context;
  private String userId;
  RecommendResourcesAdapter latestAdapter;
  RecommendResourcesAdapter teachAdapter;
  /**
   * One-based page counters, one per grid; onClick advances them and the fetch callbacks reset
   * them to 1 when a later page is empty.
   */
  int latestPage = 1;
  int teachPage = 1;
  /**
   * These same list objects are handed to the adapters in initView and afterwards are only cleared
   * and refilled, never reassigned.
   */
  List<MobileResourceInfoModel> lastestList = new ArrayList<>();
  List<MobileResourceInfoModel> teachList = new ArrayList<>();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_parent_school_new);
    ButterKnife.bind(this);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // On Lollipop and later the title bar is padded down by the status-bar height from
      // MeasureUtils; this call also sets the left, right and bottom padding to zero.
      titleBar.setPadding(0, MeasureUtils.getStatusHeight(me), 0, 0);
    }
    lyTitleBarLeft.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    lyTitleBarRight.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(me, ParentSchoolHisActivity.class);
        startActivity(intent);
      }
    });
    clearEditText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(me, ParentSchoolSearchActivity.class);
        startActivity(intent);
      }
    });
    initView();
  }

  private void initView() {
    userId =
        CustomApplication.getInstance().getPreferenceConfig().getString("userid", "");
    // The adapters must exist and be attached before the fetches start, because the callbacks
    // notify them when data arrives.
    latestAdapter = new RecommendResourcesAdapter((BaseActivity) me, lastestList);
    teachAdapter = new RecommendResourcesAdapter((BaseActivity) me, teachList);
    gvLatest.setAdapter(latestAdapter);
    gvTeach.setAdapter(teachAdapter);
    getLastestData(latestPage);
    getTeachData(teachPage);
  }

  /**
   * 最新资源
   */
  private void getLastestData(int page) {
    // The latest grid filters only on user id; both requests order by createTime descending.
    String filter = "userId=" + userId;
    String order = "createTime=desc";
    Call<BaseModel<SimplePageModel>> call =
        RetrofitClient.getApiInterface(me).resources(page, size, filter, order);
    call.enqueue(new SimpleBaseRetrofitCallback<SimplePageModel>(call, me, true, "") {
      @Override protected void onSuccess(BaseModel<SimplePageModel> result) {
        try {
          SimplePageModel responseBodyBaseModel = result.getData();
          // An empty or missing page keeps the grid's current items. Example: with latestPage at 3
          // and no items returned, the counter drops to 1 and page 1 is requested; at page 1
          // nothing more is tried, so an empty first page cannot loop.
          if (responseBodyBaseModel.getContent() == null
              || responseBodyBaseModel.getContent()
                  .size() == 0) {
            if (latestPage > 1) {
              latestPage = 1;
              getLastestData(latestPage);
            }
            return;
          }

          // The list is replaced rather than appended to, so the grid shows only the items of the
          // page just fetched.
          lastestList.clear();
          lastestList.addAll(responseBodyBaseModel.getContent());
          latestAdapter.notifyDataSetChanged();
        } catch (Exception e) {
          showCautionDialog("数据错误");
        }
      }

      @Override protected void onFailed() {
      }
    });
  }

  /**
   * 教研相关资源
   */
  private void getTeachData(int page) {
    // Differs from the latest request only by the extra teaching=1 term, joined to the user filter
    // with a semicolon.
    String filter = "userId=" + userId + ";teaching=1";
    String order = "createTime=desc";
    Call<BaseModel<SimplePageModel>> call =
        RetrofitClient.getApiInterface(me).resources(page, size, filter, order);
    call.enqueue(new SimpleBaseRetrofitCallback<SimplePageModel>(call, me, true, "") {
      @Override protected void onSuccess(BaseModel<SimplePageModel> result) {
        try {
          SimplePageModel responseBodyBaseModel = result.getData();
          if (responseBodyBaseModel.getContent() == null
              || responseBodyBaseModel.getContent()
                  .size() == 0) {
            // Same reset rule as the latest grid, applied to teachPage.
            if (teachPage > 1) {
              teachPage = 1;
              getTeachData(teachPage);
            }
            return;
          }

          teachList.clear();
          teachList.addAll(responseBodyBaseModel.getContent());
          teachAdapter.notifyDataSetChanged();
        } catch (Exception e) {
          showCautionDialog("数据错误");
        }
      }

      @Override protected void onFailed() {
      }
    });
  }

  /**
   * Tells the two labels apart by id; the page advances before the fetch, so the first tap on
   * either label asks for page 2.
   */
  @OnClick({ R.id.tv_latest_change_batch, R.id.tv_teach_change_batch }) void onClick(View view) {
    switch (view.getId()) {
    case R.id.tv_latest_change_batch:
      latestPage++;
      getLastestData(latestPage);
      break;
    case R.id.tv_teach_change_batch:
      teachPage++;
      getTeachData(teachPage);
      break;
    default:
      break;
    }
  }

  final void showUI(boolean isShow) {
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }
}
