/*
 * Package-private callback invoked with three float values whenever a rotation is reported.
 */
package com.pelvizo.exercise.ui.view.bigview;

interface OnRotateListener {
	void onRotate(float s, float tx, float ty);
}
