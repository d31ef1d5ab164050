package com.velrania.maker.design.photo.editor.Model;

public class TextShadow {

    int radius, left, right;

    /**
     * Arguments come in the order radius, left, right. r, l and rt are stored in those fields.
     */
    public TextShadow(int r, int l, int rt) {
        this.radius = r;
        this.left = l;
        this.right = rt;
    }

    public int getLeft() {
        return left;
    }

    public int getRadius() {
        return radius;
    }

    public int getRight() {
        return right;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setRight(int right) {
        this.right = right;
    }
}
