package command

/**
 * The four-letter commands of the chat service's WebSocket protocol. A frame is the code followed
 * by its JSON payload. isAckRequired marks the commands the client sends and the service answers
 * with the same req_id.
 */
enum class CommandType(val isAckRequired: Boolean) {
    LOGI(true),
    MESG(true),
    FILE(true),
    MEDI(true),
    ENTR(true),
    EXIT(true),
    READ(true),
    PING(false),
    TPST(false),
    TPEN(false),
    MACK(false),
    ADMM(false),
    BRDM(false),
    FEDI(false),
    AEDI(false),
    DELM(false),
    DLVR(false),
    SYEV(false),
    MTHD(false),
    PEDI(false),
    VOTE(false),
    MRCT(false),
    USEV(false),
    EXPR(false),
    EROR(false),
    MCNT(false)
}
