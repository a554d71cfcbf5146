/*
 * Declares an empty public class with no members or behavior.
 */
package com.zendavo.photoeditor.photoeditor.view;

public class ViewMarker {}
