uniform mat4 u_Matrix;

attribute vec3 a_Position;

varying vec3 v_Position;

void main() {
	// Cube maps are left-handed, so z is flipped.
	v_Position = vec3(a_Position.x, a_Position.y, -a_Position.z);
	// w as z puts the skybox at the far plane, behind everything.
	gl_Position = (u_Matrix * vec4(a_Position, 1.0)).xyww;
}
