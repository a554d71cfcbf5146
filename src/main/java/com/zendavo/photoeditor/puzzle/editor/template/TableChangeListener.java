/*
 * Empty listener type; TouchDispatcher casts its listener to TableChangeHandler to reach the
 * editor.
 */
package com.zendavo.photoeditor.puzzle.editor.template;

public interface TableChangeListener {
}
