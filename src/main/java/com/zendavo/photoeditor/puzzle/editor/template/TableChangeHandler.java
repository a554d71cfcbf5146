/*
 * Holds the TemplateEditor that TouchDispatcher reaches through this listener when it swaps two
 * cells' images.
 */
package com.zendavo.photoeditor.puzzle.editor.template;

class TableChangeHandler implements TableChangeListener {
    final TemplateEditor owner;

    TableChangeHandler(TemplateEditor templateEditor) {
        owner = templateEditor;
    }
}
