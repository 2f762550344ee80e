/*
 * A mutable 3D vector of doubles. Most operations write into the receiver or into a caller-given
 * ret vector instead of allocating, and return it so calls can be chained. tmp is one shared
 * static instance.
 */
package net.sollavio.tools;

public class Vector3 {
	public double x, y, z;
	public static final Vector3 tmp = new Vector3(0, 0, 0);

	public Vector3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void set(Vector3 v) {
		x = v.x;
		y = v.y;
		z = v.z;
	}

	public double lenght() {
		return Math.sqrt(x * x + y * y + z * z);
	}

	/**
	 * A zero-length vector is left unchanged rather than divided by 0, which would give NaN
	 * components.
	 */
	public Vector3 normalize() {
		double l = lenght();
		if (l != 0) {
			x /= l;
			y /= l;
			z /= l;
		}
		return this;
	}

	public double dotProduct(Vector3 v) {
		return x * v.x + y * v.y + z * v.z;
	}

	/**
	 * Computes ret = this - v × mult, so mult 1 gives a plain difference. Each component is read
	 * before it is written, so ret may be this or v.
	 */
	public Vector3 minus(Vector3 v, double mult, Vector3 ret) {
		ret.x = x - v.x * mult;
		ret.y = y - v.y * mult;
		ret.z = z - v.z * mult;
		return ret;
	}

	/** ret = a ^ b */
	public static Vector3 product(Vector3 a, Vector3 b, Vector3 ret) {
		// The components are kept in locals until all three are known, so ret may be a or b
		// without corrupting the result.
		double px = a.y * b.z - a.z * b.y;
		double py = a.z * b.x - a.x * b.z;
		double pz = a.x * b.y - a.y * b.x;
		ret.x = px;
		ret.y = py;
		ret.z = pz;
		return ret;
	}

	/** ret = the vector whose coordinates in the base (i, j, k) are those of v */
	public static Vector3 vectorInBase(Vector3 v, Vector3 i, Vector3 j, Vector3 k, Vector3 ret) {
		// The result is v.x·i + v.y·j + v.z·k, with i, j and k as the columns. Locals again let
		// ret alias any argument.
		double px = v.x * i.x + v.y * j.x + v.z * k.x;
		double py = v.x * i.y + v.y * j.y + v.z * k.y;
		double pz = v.x * i.z + v.y * j.z + v.z * k.z;
		ret.x = px;
		ret.y = py;
		ret.z = pz;
		return ret;
	}
}
