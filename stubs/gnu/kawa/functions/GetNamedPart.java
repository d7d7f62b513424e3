// Stand-in for Kawa 1.x's gnu.kawa.functions.GetNamedPart: (obj:name) gives a procedure that calls obj's
// method of that name, with no arguments.
package gnu.kawa.functions;

import gnu.mapping.Procedure;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GetNamedPart extends Procedure {
  public static final GetNamedPart getNamedPart = new GetNamedPart();

  @Override
  public Object applyN(Object[] args) throws Throwable {
    Object target = args[0];
    // Finds only public no-argument methods; Kawa's GetNamedPart also reaches fields and methods
    // taking arguments.
    Method method = target.getClass().getMethod(args[1].toString());
    return new Procedure() {
      @Override
      public Object applyN(Object[] noArgs) throws Throwable {
        try {
          return method.invoke(target);
        } catch (InvocationTargetException e) {
          throw e.getCause();
        }
      }
    };
  }
}
