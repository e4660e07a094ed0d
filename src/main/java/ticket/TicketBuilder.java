package ticket;

/**
 * Builds the printed ticket. The sales screen only creates it; nothing of it is called yet.
 */
public class TicketBuilder {
}
