/*
 * Builds a player error description from two integers. The code is named through PlayerErrorNames,
 * and the type is mapped to one of eight fixed names covering 33001 to 33008. The two names are
 * then joined behind the labels "Error = " and ", message = ".
 */
package app.player;

import app.functions.NullaryFunction;
import format.FormatHelper;
import strings.ConcatUtils;

public final class ErrorDescriber implements NullaryFunction {
    public final int code;
    public final int type;

    public ErrorDescriber(int code, int type) {
        this.code = code;
        this.type = type;
    }

    @Override
    public final Object invoke() {
        String code2Message = PlayerErrorNames.nameOf(code);
        String typeString;
        switch (type) {
            case 33001:
                typeString = "WAIT_MUTEX_ENOMEM";
                break;
            case 33002:
                typeString = "COULD_NOT_ALLOCATE_CONTEXT";
                break;
            case 33003:
                typeString = "AV_FORMAT_OPEN_INPUT";
                break;
            case 33004:
                typeString = "COULD_NOT_FIND_CODEC_PARAMETERS";
                break;
            case 33005:
                typeString = "FAILED_TO_OPEN_FILE";
                break;
            case 33006:
                typeString = "AV_ERROR_EOF";
                break;
            case 33007:
                typeString = "TOGGLE_BUFFERING";
                break;
            case 33008:
                typeString = "AV_PACKET_REF";
                break;
            // Every type outside 33001 to 33008, including zero and negative values, is passed to
            // FormatHelper.withPrefix with the prefix "unknown_" instead of getting a fixed name.
            default:
                typeString = FormatHelper.withPrefix(type, "unknown_");
                break;
        }
        return ConcatUtils.concat("Error = ", code2Message, ", message = ", typeString);
    }
}
