/*
 * Builds a fixed catalogue of function tiles once, in a static initializer that runs when the
 * class is first used. Each FunctionsInfo carries a bare activity class name, a hex colour, a
 * drawable id and a display label. Three entries go into list and four others go into addlist.
 * Both lists are public, static and mutable, so a change made by any caller is seen everywhere in
 * the app. BASE_PACKAGE_NAME ends with a dot, so appending a clazz value such as ScheduleActivity
 * gives a fully qualified name in that package.
 */
package com.daldeto.digitalcampus.parents.code.model;

import com.daldeto.digitalcampus.parents.R;

import java.util.ArrayList;

/**
 * 全部功能实体类
 * 
 */
public class AllFunctions {

	/**
	 * 基础包目录
	 */
	public static final String BASE_PACKAGE_NAME = "com.daldeto.digitalcampus.parents.code.activity.";
	/**
	 * 功能实体集合
	 */
	public static ArrayList<FunctionsInfo> list = new ArrayList<FunctionsInfo>();
	/**
	 * 功能实体添加集合
	 */
	public static ArrayList<FunctionsInfo> addlist = new ArrayList<FunctionsInfo>();

	static {
		// color is a #RRGGBB string and img is a drawable resource id; clazz holds only the simple
		// class name, without the package.
		FunctionsInfo funct1 = new FunctionsInfo();
		funct1.clazz = "ClassPostActivity"; // 班级动态
		funct1.color = "#FE8843";
		funct1.img = R.drawable.flat_trends;
		funct1.name = "班级动态";

		FunctionsInfo funct2 = new FunctionsInfo();
		funct2.clazz = "ScheduleActivity"; // 日程管理
		funct2.color = "#c7c518";
		funct2.img = R.drawable.flat_course;
		funct2.name = "日程管理";

		FunctionsInfo funct3 = new FunctionsInfo();
		// No activity name is set for this entry, so clazz stays null, and code that reads clazz
		// must allow for that.
		funct3.clazz = null; // 教育动态
		funct3.color = "#8f99f8";
		funct3.img = R.drawable.flat_teachnews;
		funct3.name = "教育动态";

		FunctionsInfo funct4 = new FunctionsInfo(); // 系统消息
		funct4.clazz = "SystemMsgNewActivity";
		funct4.color = "#42C943";
		funct4.img = R.drawable.flat_chat;
		funct4.name = "系统消息";

		FunctionsInfo funct5 = new FunctionsInfo(); // 出入校
		funct5.clazz = "ScheduleActivity";
		funct5.color = "#ff637d";
		funct5.img = R.drawable.flat_gate;
		funct5.name = "出入校";

		FunctionsInfo funct6 = new FunctionsInfo(); // 云盘
		funct6.clazz = "CloudDiskMainActivity";
		funct6.color = "#8F99F8";
		funct6.img = R.drawable.flat_cloud;
		funct6.name = "云盘";

		FunctionsInfo funct7 = new FunctionsInfo(); // 通知
		funct7.clazz = "AnnouncementListActivity";
		funct7.color = "#8F99F8";
		funct7.img = R.drawable.flat_horn;
		funct7.name = "通知";

		FunctionsInfo funct8 = new FunctionsInfo(); // 招生添加
		funct8.clazz = "RecruitStudentsActivity";
		funct8.color = "#8F99F8";
		funct8.img = R.drawable.flat_recruit;
		funct8.name = "招生";
		// All four entries placed in addlist below have this flag set to true.
		funct8.isCanDelete = true;// 属于可以删除的类别

		FunctionsInfo funct9 = new FunctionsInfo(); // 视频监控添加
		funct9.clazz = "MonitorGridActivity";
		funct9.color = "#1EC28F";
		funct9.img = R.drawable.flat_monitor;
		funct9.name = "视频监控";
		funct9.isCanDelete = true;// 属于可以删除的类别

		FunctionsInfo funct10 = new FunctionsInfo();// 申请审核
		funct10.clazz = null;
		funct10.color = "#FF637D";
		funct10.img = R.drawable.flat_examine;
		funct10.name = "申请审核";
		funct10.isCanDelete = true;// 属于可以删除的类别

		FunctionsInfo funct11 = new FunctionsInfo();// 题库
		funct11.clazz = null;
		funct11.color = "#FE8843";
		funct11.img = R.drawable.flat_exams;
		funct11.name = "题库";
		funct11.isCanDelete = true;// 属于可以删除的类别

		FunctionsInfo funct12 = new FunctionsInfo();// 网络教研
		funct12.clazz = null;
		funct12.color = "#42C943";
		funct12.img = R.drawable.flat_network;
		funct12.name = "网络教研";
		funct12.isCanDelete = true;// 属于可以删除的类别

		FunctionsInfo funct13 = new FunctionsInfo();// 问卷调查
		funct13.color = "#42C943";
		funct13.clazz = "InvestigationActivity";
		funct13.img = R.drawable.flat_network;
		funct13.name = "问卷调查";
		funct13.isCanDelete = false;

		// list holds its entries in this order: system messages, class posts, then notices.
		list.add(funct4);
		list.add(funct1);
		list.add(funct7);

		addlist.add(funct8);
		addlist.add(funct11);
		addlist.add(funct12);
		addlist.add(funct10);

	}

}
