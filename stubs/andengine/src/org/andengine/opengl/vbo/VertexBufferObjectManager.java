// Stand-in for AndEngine's VertexBufferObjectManager: passed to every entity; nothing is buffered.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
