package com.daldeto.digitalcampus.parents.code.event;

import com.daldeto.digitalcampus.parents.code.model.FunctionsInfo;

import java.util.ArrayList;

/**
 * 功能: 添加首页功能, carrying the functions picked in AddFunctionsActivity.
 */
public class AddFunctionEvent {
    public ArrayList<FunctionsInfo> list;

    public AddFunctionEvent(ArrayList<FunctionsInfo> list) {
        this.list = list;
    }
}
