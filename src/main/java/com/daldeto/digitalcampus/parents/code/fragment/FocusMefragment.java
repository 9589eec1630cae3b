/*
 * Shows the list of users linked to the current user, with a search box above it. On view
 * creation, initView reads the stored user id, attaches the adapter and fetches the full list.
 * After that, each text change either runs a search for the typed text or, when the box is blank,
 * fetches the full list again. Both requests fill the list and adapter held in this class, and a
 * successful reply is dropped when the box text no longer matches the request. A FocusUpdateEvent
 * on the default EventBus, registered in onCreate and unregistered in onDestroy, also triggers a
 * fresh fetch.
 */
package com.daldeto.digitalcampus.parents.code.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.adapter.FocusFriendsAdapter;
import com.daldeto.digitalcampus.parents.code.model.BaseListDataModel;
import com.daldeto.digitalcampus.parents.code.model.DataModel;
import com.daldeto.digitalcampus.parents.code.model.FocusUpdateEvent;
import com.daldeto.digitalcampus.parents.code.model.User;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.network.RequestManager;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.fragment.BaseFragment;
import com.daldeto.digitalcampus.parents.framework.widget.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class FocusMefragment extends BaseFragment {

	@Bind(R.id.lmlv_teacher)
	ListView lmlvTeacher;
	@Bind(R.id.empty)
	TextView empty;
	@Bind(R.id.clear_edit_text)
	ClearEditText editText;
	FocusFriendsAdapter adapter;
	ArrayList<User> list = new ArrayList<>();
	private LayoutInflater inflater;
	private DisplayMetrics dm;
	/**
	 * Read by the first load and by event-driven reloads; the text watcher declares its own local
	 * of the same name, so typing does not change this value.
	 */
	private String filter = "";
	private IConfig config;

	public Context me;
	private Bundle bd;
	private String userId;//用户id

	/**
	 * Taps on list rows are accepted but have no effect.
	 */
	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here lets onEvent receive FocusUpdateEvent; it must stay paired with the
		// unregister in onDestroy.
		EventBus.getDefault().register(this);
		me = getContext();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		ViewGroup viewGroup= (ViewGroup) inflater.inflate(R.layout.fragment_focus_list,null);
		// Binding has to happen before initView, which uses lmlvTeacher and editText straight
		// away.
		ButterKnife.bind(this, viewGroup);
		initView();
		return viewGroup;
	}

	private void initView() {
		adapter = new FocusFriendsAdapter(getActivity(), 1);
		inflater = LayoutInflater.from(getActivity());
		// Falls back to an empty string when no id is stored; both requests send this value.
		userId = CustomApplication.getInstance().getPreferenceConfig().getString("userid", "");

		getActivity().getIntent().getExtras();
		lmlvTeacher.setOnItemClickListener(itemListener);
		lmlvTeacher.setAdapter(adapter);
		// The adapter holds this same list instance, so lectUser's in-place clear and addAll show
		// up after notifyDataSetChanged.
		adapter.setList(list);
		dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String filter = s.toString();
				// For example, typing "ab" calls lectUser("ab", false); deleting back to nothing
				// calls loadData("", true).
				if (!StringUtils.isBlank(filter)) {
					lectUser(filter, false);
				} else {
					loadData(filter, true);
				}
			}
		});
		loadData(filter, true);
	}

	/**
	 * 接口：获取关注列表
	 */
	private void loadData(final String filter, Boolean show) {
		final HashMap<String, String> param = new HashMap<>();
		param.put("userId", userId);
		param.put("account", filter);
		Call<BaseModel<DataModel<User>>> call = RetrofitClient.getApiInterface(me).getFocusList(userId);
		RequestManager.addCall(call);
		call.enqueue(new ResponseCallBack<BaseModel<DataModel<User>>>(me, show, "") {

			@Override
			public void onSuccess(Response<BaseModel<DataModel<User>>> response) {
				// A reply that arrives after the user has typed a search is out of date.
				if (StringUtils.isNotBlank(editText.getText().toString())) {
					return;
				}
				// Each level is checked in turn; a missing body, data or list shows the empty view
				// instead of throwing.
				if (response != null
						&& response.body() != null
						&& response.body().data != null
						&& null != response.body().data.list) {
					adapter.setIsSearch(false);
					// This replaces the list reference, and the adapter is handed the new one, so
					// later searches clear and refill the reply's list.
					list = response.body().data.list;
					adapter.setList(list);
					empty.setVisibility(View.GONE);
				} else {
					empty.setVisibility(View.VISIBLE);
					// The search-specific empty message appears only when the field filter is
					// non-blank.
					if (StringUtils.isNotBlank(FocusMefragment.this.filter)) {
						empty.setText("没有搜索到相关联系人!");
					}
				}
			}

			@Override
			public void onField() {
				// Failure text is shown only when nothing is displayed, so rows that were already
				// loaded stay visible.
				if (list.isEmpty()) {
					empty.setVisibility(View.VISIBLE);
					empty.setText("加载失败");
				}
			}
		});

	}


	/**
	 * 搜索用户
	 */
	private void lectUser(final String filter, Boolean show) {
		final HashMap<String, String> param = new HashMap<>();
		param.put("userId", userId);
		param.put("account", filter);
		Call<BaseListDataModel<User>> call = RetrofitClient.getApiInterface(me).lectUser(userId, filter);
		RequestManager.addCall(call);
		call.enqueue(new ResponseCallBack<BaseListDataModel<User>>(me, show, "") {

			@Override
			public void onSuccess(Response<BaseListDataModel<User>> response) {
				// A reply for text that is no longer in the box is out of date.
				if (!filter.equals(editText.getText().toString())) {
					return;
				}
				if (response != null && response.body() != null && response.body().data != null) {
					// The list is updated in place and then notified; the empty view's visibility
					// is left as it was.
					list.clear();
					adapter.setIsSearch(true);
					list.addAll(response.body().data);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onField() {
			}
		});


	}

	@Subscribe
	public void onEvent(FocusUpdateEvent event){
		// If the box holds text when the event arrives, the reply is discarded by the blank check
		// in onSuccess.
		loadData(filter, true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After this, the bus no longer delivers events to the destroyed fragment.
		EventBus.getDefault().unregister(this);
	}
}
