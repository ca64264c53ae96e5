/*
 * Base for KProperty0 property references, which take no argument when called. The constructor
 * forwards the receiver, owner, name, signature and flags to d0_2, and invoking the reference
 * returns get().
 */
package kotlin.jvm.internal;

public abstract class x_2 extends d0_2 implements kotlin.reflect.KProperty0 {
   public x_2(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }

   @Override
   protected kotlin.reflect.KCallable computeReflected() {
      return j0_2.f(this);
   }

   @Override
   public Object invoke() {
      return this.get();
   }
}
