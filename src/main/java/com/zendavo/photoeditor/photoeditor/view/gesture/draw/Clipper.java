/*
 * Declares no members, so implementing it adds no behaviour.
 */
package com.zendavo.photoeditor.photoeditor.view.gesture.draw;

public interface Clipper {

}
