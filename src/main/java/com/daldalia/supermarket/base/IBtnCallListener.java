package com.daldalia.supermarket.base;

/**
 * 接口--基础界面处理值
 */
public interface IBtnCallListener {
    //基础界面处理缺省的点事件
    void transfermsg();
}
