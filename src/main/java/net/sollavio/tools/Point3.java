/*
 * A mutable 3D point of doubles with distance helpers and in-place translation by a Vector3; plus
 * and minus write into a caller-supplied Point3 instead of allocating. The static tmp and tmp2
 * instances serve as scratch targets for those ret parameters, so all their callers share their
 * state.
 */
package net.sollavio.tools;

public class Point3 {
	public double x, y, z;
	public static final Point3 tmp = new Point3(0, 0, 0);
	public static final Point3 tmp2 = new Point3(0, 0, 0);

	public Point3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void set(Point3 p) {
		x = p.x;
		y = p.y;
		z = p.z;
	}

	public void set(double px, double py, double pz) {
		x = px;
		y = py;
		z = pz;
	}

	/**
	 * The no-argument form measures from the origin, e.g. (3,4,0) gives a squared distance of 25
	 * and a distance of 5.
	 */
	public double distance() {
		return Math.sqrt(sqaredDistance());
	}

	public double distance(Point3 p) {
		return Math.sqrt(sqaredDistance(p));
	}

	public double sqaredDistance() {
		return this.x * this.x + this.y * this.y + this.z * this.z;
	}

	public double sqaredDistance(Point3 p) {
		return (p.x - this.x) * (p.x - this.x) + (p.y - this.y) * (p.y - this.y) + (p.z - this.z) * (p.z - this.z);
	}

	public void translate(Vector3 v) {
		x += v.x;
		y += v.y;
		z += v.z;
	}

	public void translate(Vector3 v, double mult) {
		x += v.x * mult;
		y += v.y * mult;
		z += v.z * mult;
	}

	public Point3 plus(Vector3 v, Point3 ret) {
		ret.set(x + v.x, y + v.y, z + v.z);
		return ret;
	}

	public Point3 minus(Vector3 v, Point3 ret) {
		ret.set(x - v.x, y - v.y, z - v.z);
		return ret;
	}

	public Point3 plus(Vector3 v, double mult, Point3 ret) {
		ret.set(x + v.x * mult, y + v.y * mult, z + v.z * mult);
		return ret;
	}

	/**
	 * The int cast truncates toward zero, e.g. -2.7 becomes -2; putIn5 writes only the first three
	 * of its five slots at pos*5.
	 */
	public void putIn3(int[] array, int pos) {
		array[pos*3] = (int)x;
		array[pos*3 + 1] = (int)y;
		array[pos*3 + 2] = (int)z;
	}

	public void putIn5(int[] array, int pos) {
		array[pos*5] = (int)x;
		array[pos*5 + 1] = (int)y;
		array[pos*5 + 2] = (int)z;
	}

	@Override
	public String toString() {
		return "[" + (int)x + " " + (int)y + " " + (int)z + "]";
	}
}
