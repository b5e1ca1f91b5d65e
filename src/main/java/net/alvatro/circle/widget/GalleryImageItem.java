/*
 * Holds one gallery page: a title, an initially empty subtitle, the source Photo when there is
 * one, and an optional display matrix.
 */
package net.alvatro.circle.widget;

import android.graphics.Matrix;

import net.alvatro.circle.model.Photo;

/**
 * 评价记录中单张照片的信息
 */
class GalleryImageItem {
    final GalleryImageEditor editor;

    String title;
    String subtitle;

    Matrix matrix;  // 图片显示位置

    Photo item; // 源数据

    public GalleryImageItem(GalleryImageEditor editor, String title) {
        this.editor = editor;
        subtitle = "";
        this.title = title;
    }

    public GalleryImageItem(GalleryImageEditor editor, Photo item) {
        this.editor = editor;
        subtitle = "";
        // When built from a Photo, the title is its display URL, which GalleryPagerAdapter later
        // returns as the page's image URL.
        this.title = item.getDisplayUrl();
        this.item = item;
    }

    public void setMatrix(Matrix matrix) {
        if(this.matrix == null)
            this.matrix = new Matrix();

        // Copies values into this item's own Matrix, so later changes to the caller's matrix do
        // not move the stored position.
        this.matrix.set(matrix);
    }
}
