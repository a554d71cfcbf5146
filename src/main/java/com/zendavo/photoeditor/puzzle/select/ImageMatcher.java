/*
 * A Matcher that accepts an element only when it equals the stored SelectImage.
 * SelectionModel.removeImage passes it to CommonUtils.removeMatching.
 */
package com.zendavo.photoeditor.puzzle.select;

import com.lb.library.Matcher;

class ImageMatcher implements Matcher {

    final SelectImage image;

    public boolean matches(Object obj) {
        SelectImage selectImage = (SelectImage) obj;
        return image.equals(selectImage);
    }

    ImageMatcher(SelectionModel selection, SelectImage selectImage) {
        image = selectImage;
    }
}
