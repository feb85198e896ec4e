package com.daldalia.supermarket.dialog;

/**
 * 对话框出场效果; DialogUtils keeps the chosen one.
 */
public enum Effectstype {
	Fall
}
