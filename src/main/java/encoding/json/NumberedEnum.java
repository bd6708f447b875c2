package encoding.json;

/** Enum whose JSON form is its number instead of its name. */
public interface NumberedEnum {
  /**
   * JsonValueWriter writes this number for such enums instead of the constant's name.
   */
  int getNumber();
}
