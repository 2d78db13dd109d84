package BARS.gateway;

/**
 * Interface definition: CorbaManager.
 */
public interface CorbaManager
        extends CorbaManagerOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity {
}
