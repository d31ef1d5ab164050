/*
 * Holds three integers, radius, left and right, set together in the constructor and individually
 * through setters; nothing limits their range.
 */
package com.velrania.maker.design.photo.editor.Model;

public class TextShadow {

    int radius, left, right;

    public TextShadow(int radius, int left, int right) {
        this.radius = radius;
        this.left = left;
        this.right = right;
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
