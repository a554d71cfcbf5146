/*
 * Supplies the strip of free-layout skins, which has eight cells. Position 0 opens an image the
 * user picks, positions 1 and 2 are built-in skins, and positions 3 to 7 are downloadable skins
 * whose URLs sit at the same index in urls. selectedIndex tracks the highlighted cell. selectSkin
 * maps a skin path back to its cell, refreshes the old and new cells and scrolls to the new one.
 */
package com.zendavo.photoeditor.puzzle.editor.free;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cameraforphone11.camerapromax.R;
import com.zendavo.photoeditor.model.download.DownloadManager;

import java.util.ArrayList;
import java.util.List;

class FreeItemAdapter extends RecyclerView.Adapter {
    final FreeEditor owner;
    /**
     * Starts at 1, the first built-in skin. Cell 0 is never drawn as selected, even when this
     * index is 0.
     */
    int selectedIndex;

    private LayoutInflater inflater;
    /**
     * Icon asset paths free_0 to free_6, where cell p shows item p - 1.
     */
    private final List<String> items = new ArrayList<String>(7);
    /**
     * The server the downloadable skins come from. Tests point it at a server on this machine.
     */
    public static String skinHost = "http://assets.example";
    /**
     * Indexed by adapter position. The empty entries at positions 0 to 2 belong to cells that
     * download nothing.
     */
    public String[] urls = new String[] { "", "",
            "", skinHost + "/toolcollagebg/free_2.jpg",
            skinHost + "/toolcollagebg/free_3.jpg",
            skinHost + "/toolcollagebg/free_4.jpg",
            skinHost + "/toolcollagebg/free_5.jpg",
            skinHost + "/toolcollagebg/free_6.jpg",
    };

    FreeItemAdapter(FreeEditor owner, LayoutInflater inflater) {
        super();
        this.owner = owner;
        this.inflater = inflater;
        for (int i = 0; i < 7; ++i) {
            items.add(FreeSkinParser.freeIconPath(i));
        }
        selectedIndex = 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FreeItemHolder(owner, inflater.inflate(R.layout.item_puzzle_editor_free,
                parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FreeItemHolder h = (FreeItemHolder) holder;
        h.bind(position, selectedIndex != 0 && selectedIndex == position);
    }

    @Override
    public int getItemCount() {
        // One more than the size of items, to make room for the leading custom-image cell.
        return 8;
    }

    String getSkinAt(int position) {
        return items.get(position);
    }

    void selectSkin(String skin) {
        // An asset path found in items maps to its index plus one, so free_1.webp gives cell 2. A
        // path that is not found gives -1 + 1 = 0. A match with a download's local file path
        // overrides either result.
        int index = items.lastIndexOf(skin) + 1;
        for (int i = 0; i < urls.length; ++i) {
            String filePath = DownloadManager.getFilePath(urls[i]);
            if (filePath.equals(skin)) {
                index = i;
                break;
            }
        }
        if (selectedIndex != index) {
            int unSelectIndex = selectedIndex;
            selectedIndex = index;
            notifyItemChanged(unSelectIndex);
            notifyItemChanged(selectedIndex);
        }
        // Scrolls to the selection even when it has not changed.
        owner.recycler.scrollToPosition(selectedIndex);
    }
}
