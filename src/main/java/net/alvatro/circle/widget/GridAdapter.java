/*
 * RecyclerView adapter for the image grid: it sizes the list from the editor's imagePaths and
 * hands each row's inflation and binding to GridViewHolder.
 */
package net.alvatro.circle.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.alvatro.circle.R;

class GridAdapter extends RecyclerView.Adapter
{
    final GridImageEditor editor;

    GridAdapter(GridImageEditor editor) {
        this.editor = editor;
    }

    // one extra slot for the "add" button until 9 images are chosen
    @Override
    public int getItemCount() {
        // With 3 paths this returns 4, the fourth slot being the add button; with 9 or more paths
        // it returns exactly 9, so no add slot shows and any path past the ninth gets no row.
        return editor.imagePaths.size() < 9 ? editor.imagePaths.size() + 1 : 9;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((GridViewHolder)holder, position);
    }

    public GridViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(editor.getContext())
                .inflate(R.layout.gallery_editor_item, parent, false);
        return new GridViewHolder(editor, itemView);
    }

    public void bindItem(GridViewHolder holder, int position) {
        holder.bind(position);
    }
}
