package com.ixvera.wash.adapters;

// 推荐列表的适配器：ItemFragment只声明了这个类型的字段，没有用到
public class TuiJianMyBaseAdapter {}
