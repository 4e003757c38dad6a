/*
 * Exposes the short numeric id that identifies a field.
 */
package unnamed;

public interface HasFieldId {

    short getFieldId();

}
