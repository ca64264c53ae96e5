package kotlin.jvm.internal;

public abstract class x_2 extends d0_2 implements ij.g_2 {
   public x_2(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }

   @Override
   protected ij.b_2 computeReflected() {
      // The reflected object is computed on demand through j0_2.f with this reference as input.
      return j0_2.f(this);
   }

   @Override
   public Object invoke() {
      // Calling the reference with no arguments reads the property value.
      return this.get();
   }
}
