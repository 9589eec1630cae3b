/*
 * Shows one child's attendance rows for a chosen day under a month calendar, and marks in red the
 * days the server reports. onCreate reads the child from the arguments. onCreateView binds the
 * views, and initView wires the calendar listeners and loads today's records. Each date selection
 * reformats currentTimeString and calls getRecord again. On success, getRecord replaces the list
 * the adapter shows and the set of marked days. child and dateFormat must both be set before
 * getRecord runs, which the onCreate → onCreateView → initView order ensures.
 */
package com.daldeto.digitalcampus.parents.code.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.adapter.InOutRecordAdapter;
import com.daldeto.digitalcampus.parents.code.decorator.EventDecorator;
import com.daldeto.digitalcampus.parents.code.decorator.OneDayDecorator;
import com.daldeto.digitalcampus.parents.code.model.Child;
import com.daldeto.digitalcampus.parents.code.model.EnterModel;
import com.daldeto.digitalcampus.parents.code.model.InoutModel;
import com.daldeto.digitalcampus.parents.code.utils.DateUtil;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.fragment.BaseFragment;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class InOutRecordFragment extends BaseFragment implements OnDateSelectedListener, OnMonthChangedListener {


    @Bind(R.id.calendarView)
    MaterialCalendarView calendarView;
    @Bind(R.id.rlv_schedule)
    RecyclerView rlvSchedule;
    ArrayList<EnterModel> list = new ArrayList<>();
    private IConfig config;
    private String userId;
    Child child;
    DateFormat dateFormat;
    private String currentTimeString;
    private ArrayList<String> notifyDates=new ArrayList<>();
    ArrayList<CalendarDay> calendarDays=new ArrayList<>();
    InOutRecordAdapter adapter;


    /**
     * Stores the child under the "child" key that onCreate reads back. A fragment created any
     * other way leaves child null, and getRecord calls child.getId().
     */
    public static InOutRecordFragment newInstance(Child child) {
        InOutRecordFragment fragment = new InOutRecordFragment();
        Bundle bd = new Bundle();
        bd.putParcelable("child",child);
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bd = getArguments();
        if (bd != null) {
            child = bd.getParcelable("child");
        }
        config= CustomApplication.getInstance().getPreferenceConfig();
        // If no "userid" preference is stored, userId becomes an empty string.
        userId=config.getString("userid","");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_in_out_record,null);
        // Binding has to come before initView, which dereferences calendarView and rlvSchedule.
        ButterKnife.bind(this,root);
        initView();
        return root;

    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvSchedule.setLayoutManager(manager);
        rlvSchedule.setHasFixedSize(true);
        adapter=new InOutRecordAdapter(getContext());
        rlvSchedule.setAdapter(adapter);
        // The adapter gets the same list instance that getRecord later clears and refills, so
        // fragment and adapter share one backing list.
        adapter.setList(list);
        calendarView.setOnDateChangedListener(this);
        calendarView.setOnMonthChangedListener(this);
        // refushNotify removes and re-adds this decorator on every successful load.
        calendarView.addDecorators(new OneDayDecorator());
        // The pattern gives a four-digit year, then a two-digit month and day joined by hyphens,
        // so a month or day below ten keeps its leading zero; this text is sent as nowDate.
        dateFormat=new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        currentTimeString = dateFormat.format(date);
        // The first request covers today, before the user has picked any date.
        getRecord();

    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // Only the requested date changes here. The next getRecord sends this day in the same
        // yyyy-MM-dd form as the first request.
        currentTimeString = dateFormat.format(date.getDate());
        getRecord();
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {

    }


    private String getSelectedDatesString() {
        DateFormat formatter = SimpleDateFormat.getDateInstance();
        CalendarDay date = calendarView.getSelectedDate();
        return date == null ? "No Selection" : formatter.format(date.getDate());
    }

    private void getTimeList(){

    }

    /**
     * Turns each date string in notifyDates into a CalendarDay and redraws the calendar marks.
     * Each string goes through DateUtil.getStringByFormat three times to pull out the year, month
     * and day. Integer.parseInt throws if any piece is not numeric.
     */
    private void refushNotify() {
        String dateFormatY = "yyyy";
        String dateFormatM = "MM";
        String dateFormatD = "dd";
        // Rebuilt from scratch so that marks from an earlier response do not linger.
        calendarDays.clear();
        for (int i=0;i<notifyDates.size();i++){
            Calendar calendar= Calendar.getInstance();
            int year = Integer.parseInt(DateUtil.getStringByFormat(notifyDates.get(i), dateFormatY));
            int month = Integer.parseInt(DateUtil.getStringByFormat(notifyDates.get(i), dateFormatM));
            int day= Integer.parseInt(DateUtil.getStringByFormat(notifyDates.get(i), dateFormatD));

            // Calendar months start at zero while the text month starts at one, so a month text of
            // 03 sets Calendar month 2.
            calendar.set(year,month-1,day);
            CalendarDay calendarDay= CalendarDay.from(calendar);
            calendarDays.add(calendarDay);
        }
        // removeDecorators drops every decorator, including the one added in initView. That
        // decorator is added again before the red EventDecorator for the reported days.
        calendarView.removeDecorators();
        calendarView.addDecorators(new OneDayDecorator());
        calendarView.addDecorator(new EventDecorator(Color.RED, calendarDays));
    }


    /**
     * Sends studentNo and nowDate as a map to the record endpoint. The response is handled
     * asynchronously in the callback below, which updates list, notifyDates and the calendar.
     */
    public void getRecord() {

        HashMap<String,String> param=new HashMap<>();
        param.put("studentNo",child.getId());
        param.put("nowDate",currentTimeString);
        Call<BaseModel<InoutModel>> call= RetrofitClient.getApiInterface(getActivity()).getRecord(param);
        call.enqueue(new ResponseCallBack<BaseModel<InoutModel>>(getContext(), true, "") {
            @Override
            public void onSuccess(Response<BaseModel<InoutModel>> response) {
                // When data is null, the rows and calendar marks stay as they were. Otherwise
                // attendanceData replaces the rows and monthData replaces the marked dates.
                if (response.body().data!=null&&list!=null){
                    list.clear();
                    list.addAll(response.body().data.attendanceData);
                    if (notifyDates!=null){
                        notifyDates.clear();
                        notifyDates.addAll(response.body().data.monthData);
                        refushNotify();

                    }
                }
                // This runs even when data was null, handing the adapter the unchanged list.
                adapter.setList(list);
            }

            @Override
            public void onField() {
            }
        });
    }
}
