package com.zendavo.photoeditor.photoeditor.view;

/**
 * Declares no methods; SizeView delivers selections by casting to DoodleFragment.
 */
public interface OnSizeSelectedListener {}
