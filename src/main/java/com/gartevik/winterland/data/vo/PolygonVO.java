/*
 * Textured polygon with flat vertex and texture coordinate arrays, an outline, optional convex
 * pieces, and an x, y offset.
 */
package com.gartevik.winterland.data.vo;

public class PolygonVO {

    public String textureDir = "moon.png";
    public float[] vertices;
    public float[] outLineVertices;
    public float[] textureCoordinates;
    public int zIndex = -1;
    public float x = 0;
    public float y = 0;
    public boolean collidable = true;
    public float[][] minimalConvexData;

    /**
     * The arrays hold x, y pairs, so even indices scale by x and odd indices by y. vertices and
     * textureCoordinates must be non-null and of even length. minimalConvexData may be null or
     * empty. outLineVertices and the offset are not scaled here; LevelVO.mulXY scales the offset.
     */
    public void mulXY(float x, float y) {

        for (int i = 0; i < vertices.length; i += 2) {
            vertices[i] *= x;
            vertices[i + 1] *= y;
        }
        for (int i = 0; i < textureCoordinates.length; i += 2) {
            textureCoordinates[i] *= x;
            textureCoordinates[i + 1] *= y;
        }
        if (minimalConvexData != null  && minimalConvexData.length > 0) {
            for (int i = 0; i < minimalConvexData.length; i++) {
                for (int k = 0; k <minimalConvexData[i].length ; k+=2) {
                    minimalConvexData[i][k]*=x;
                    minimalConvexData[i][k+1]*=y;

                }

            }
        }


    }


}
