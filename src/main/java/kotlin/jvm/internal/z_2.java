/*
 * Base for KProperty1 property references, which take one receiver argument when called. The
 * constructor forwards the receiver, owner, name, signature and flags to d0_2, and
 * invoke(receiver) returns get(receiver).
 */
package kotlin.jvm.internal;

public abstract class z_2 extends d0_2 implements kotlin.reflect.KProperty1 {
   public z_2(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }

   @Override
   protected kotlin.reflect.KCallable computeReflected() {
      return j0_2.g(this);
   }

   @Override
   public Object invoke(Object receiver) {
      return this.get(receiver);
   }
}
