/*
 * Each of the five static methods passes its argument unchanged to the c_2 method of the same name
 * and returns that result.
 */
package dj;

public abstract class a_2 extends c_2 {

  public static int a(int param) {
    return c_2.a(param);
  }

  public static int b(long param) {
    return c_2.b(param);
  }

  public static int c(double param) {
    return c_2.c(param);
  }

  public static int d(float param) {
    return c_2.d(param);
  }

  public static long f(float param) {
    return c_2.f(param);
  }

}
