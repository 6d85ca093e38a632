/*
 * Builds every buffer a grid draw needs, once, in the constructor: positions, four rotated sets of
 * texture coordinates and five index lists, all in direct native-order memory. Callers pick a
 * texture set by rotation index and an index buffer and its count by DrawMode ordinal. Nothing
 * changes after construction, so a new density or aspect ratio needs a new mesh.
 */
package com.talvetia.ezglitch.mesh;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * A flat grid of density x density cells in the z = 0 plane, spanning x from -1 to 1 and y from
 * -aspectRatio to aspectRatio, with one index buffer per DrawMode (slot = ordinal). Vertex i sits
 * in row i / (density + 1) from the bottom and column i % (density + 1) from the left, so density
 * 80 gives 6561 vertices, which short indices can address.
 */
public class GridMesh {

    /**
     * Order matters: PointsEffect's drawType values and the slots of indexBuffers follow it.
     */
    public enum DrawMode {
        DRAW_POINTS,
        DRAW_GRID_LINES,
        DRAW_SCAN_LINES,
        DRAW_DIAGONAL_LINES,
        DRAW_TRIANGLES
    }

    /**
     * Three floats per vertex.
     */
    public Buffer vertexBuffer;

    /**
     * Two floats per vertex, one set per rotation index 0 to 3 (0, 90, 180 and 270 degrees
     * clockwise).
     */
    public Buffer[] texCoordBuffers = new Buffer[4];

    /**
     * Short indices: points, grid lines, scan lines, diagonal lines and triangles.
     */
    public Buffer[] indexBuffers = new Buffer[5];

    /**
     * Element counts of indexBuffers, in the same slots; e.g. density 2 gives 9, 24, 12, 8 and 24.
     */
    public int[] indexCounts = new int[5];

    public GridMesh(float aspectRatio, int density) {
        // A grid of density cells has one more vertex than cells along each side, e.g. density 2
        // gives 3 by 3 = 9 vertices.
        int side = density + 1;
        float[] vertices = new float[side * side * 3];
        float[][] texCoords = new float[4][side * side * 2];
        for (int row = 0; row < side; row++) {
            for (int col = 0; col < side; col++) {
                int i = row * side + col;
                // u and v run from 0 to 1 across the grid; density 0 would make them NaN.
                float u = col * 1.0f / density;
                float v = row * 1.0f / density;
                vertices[i * 3] = u * 2 - 1;
                // Height is scaled by aspectRatio so cells keep the image's shape, e.g.
                // aspectRatio 1.5 puts the top row at y = 1.5.
                vertices[i * 3 + 1] = (v * 2 - 1) * aspectRatio;
                vertices[i * 3 + 2] = 0;
                // Same corners as EZFilter's own texture coordinates for each rotation.
                setPair(texCoords[0], i, u, v);
                // Rotation 1 sends (u, v) to (1 - v, u): the bottom-left vertex (0, 0) samples (1,
                // 0) and the bottom-right (1, 0) samples (1, 1).
                setPair(texCoords[1], i, 1 - v, u);
                setPair(texCoords[2], i, 1 - u, 1 - v);
                setPair(texCoords[3], i, v, 1 - u);
            }
        }
        vertexBuffer = toBuffer(vertices);
        for (int r = 0; r < 4; r++) {
            texCoordBuffers[r] = toBuffer(texCoords[r]);
        }

        short[] points = new short[side * side];
        for (int i = 0; i < points.length; i++) {
            points[i] = (short) i;
        }
        // Line pairs: scan lines join each vertex to its right neighbour, grid lines add the upper
        // neighbour, diagonal lines join each cell's lower left corner to its upper right one.
        short[] scanLines = new short[density * side * 2];
        // Each of the side rows has density horizontal segments and each of the side columns has
        // density vertical ones, two indices per segment, so density 2 needs 2 x 3 x 4 = 24.
        short[] gridLines = new short[density * side * 4];
        short[] diagonalLines = new short[density * density * 2];
        short[] triangles = new short[density * density * 6];
        // Write positions into the four arrays; the loop below fills each of them exactly to its
        // length.
        int s = 0, g = 0, d = 0, t = 0;
        for (int row = 0; row < side; row++) {
            for (int col = 0; col < side; col++) {
                // The cast keeps the low 16 bits, so indices past 65535 would wrap, which limits
                // density to 255.
                short i = (short) (row * side + col);
                // The last column has no right neighbour, so it starts no horizontal segment.
                if (col < density) {
                    scanLines[s++] = i;
                    scanLines[s++] = (short) (i + 1);
                    gridLines[g++] = i;
                    gridLines[g++] = (short) (i + 1);
                }
                // The top row has no upper neighbour, so it starts no vertical segment.
                if (row < density) {
                    gridLines[g++] = i;
                    gridLines[g++] = (short) (i + side);
                }
                if (col < density && row < density) {
                    diagonalLines[d++] = i;
                    diagonalLines[d++] = (short) (i + side + 1);
                    // Both triangles go lower left, lower right, upper right and then lower left,
                    // upper right, upper left, so they wind the same way (counterclockwise when
                    // aspectRatio is positive).
                    triangles[t++] = i;
                    triangles[t++] = (short) (i + 1);
                    triangles[t++] = (short) (i + side + 1);
                    triangles[t++] = i;
                    triangles[t++] = (short) (i + side + 1);
                    triangles[t++] = (short) (i + side);
                }
            }
        }
        // Slot order is DrawMode's order, so grid lines take slot 1 before scan lines even though
        // scanLines is declared first.
        short[][] indices = {points, gridLines, scanLines, diagonalLines, triangles};
        for (int m = 0; m < indices.length; m++) {
            indexBuffers[m] = toBuffer(indices[m]);
            indexCounts[m] = indices[m].length;
        }
    }

    private static void setPair(float[] array, int i, float a, float b) {
        array[i * 2] = a;
        array[i * 2 + 1] = b;
    }

    /**
     * Direct memory in native byte order, the form OpenGL reads; four bytes per float, and
     * position 0 so a reader starts at the first value.
     */
    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /**
     * Same layout for indices, at two bytes per short.
     */
    private static ShortBuffer toBuffer(short[] values) {
        ShortBuffer buffer = ByteBuffer.allocateDirect(values.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
