/*
 * Binds one grid slot to an index in the editor's imagePaths. An index inside the list shows that
 * image with a delete button, and the index just past the end shows the default image as an add
 * slot. Image clicks open the viewer or the picker; delete clicks remove the path and refresh the
 * editor.
 */
package net.alvatro.circle.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import net.alvatro.circle.R;
import net.alvatro.circle.util.MediaUtils;

class GridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final GridImageEditor editor;
    private ImageView imageView;
    private View deleteView;
    private int position;

    public GridViewHolder(GridImageEditor editor, View itemView) {
        super(itemView);
        this.editor = editor;

        imageView = (ImageView) itemView.findViewById(R.id.image);
        imageView.setOnClickListener(this);

        deleteView = itemView.findViewById(R.id.delete);
        deleteView.setOnClickListener(this);
    }

    public void bind(int index) {
        position = index;
        if(index < editor.imagePaths.size()) {
            // Resetting the tag and the image first keeps a reused row from showing its previous
            // picture.
            imageView.setTag(R.id.image_tag, null);
            imageView.setImageResource(0);
            MediaUtils.loadImage(imageView, editor.imagePaths.get(index).toString());
            deleteView.setVisibility(View.VISIBLE);
        } else {
            imageView.setTag(R.id.image_tag, null);
            imageView.setImageResource(R.drawable.default_image);
            deleteView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == deleteView) {
            // Uses the position saved by the last bind; removal shifts later paths down by one
            // before notifyDataChanged rebinds the rows.
            editor.imagePaths.remove(position);
            editor.notifyDataChanged();
        } else {
            if(position < editor.imagePaths.size()) {
                editor.openViewer(position);
            } else {
                editor.openPicker();
            }
        }
    }
}
