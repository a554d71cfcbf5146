/*
 * Runnable that puts saved sticker matrices back onto the editor's puzzle items, looked up by each
 * item's image. It does nothing when no matrices are given or when the map's size differs from the
 * number of items. Items that have no sticker data are skipped.
 */
package com.zendavo.photoeditor.puzzle.editor.free;

import android.graphics.Matrix;

import com.zendavo.photoeditor.puzzle.editor.PuzzleItem;
import com.zendavo.photoeditor.view.sticker.StickerData;

import java.util.List;
import java.util.Map;

class MatrixApplier implements Runnable {
    final FreeEditor owner;
    final Object matrices;

    MatrixApplier(FreeEditor owner, Object matrices) {
        this.owner = owner;
        this.matrices = matrices;
    }

    @Override
    public void run() {
        if (matrices != null) {
            Map matrices = (Map) this.matrices;
            if (owner.items.size() != matrices.size()) {
                return;
            }
            for (PuzzleItem item : (List<PuzzleItem>) owner.items) {
                StickerData data = item.getSticker();
                if (data == null) {
                    continue;
                }
                // An item whose image has no entry in the map gets null from the lookup.
                data.setMatrix((Matrix) matrices.get(item.getImage()));
            }
        }
    }
}
