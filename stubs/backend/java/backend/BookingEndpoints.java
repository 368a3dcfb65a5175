package backend;

/**
 * Backend stand-in: the endpoints of one area of the app (see Backend).
 */
class BookingEndpoints {
    static void register(Backend backend) {
    }
}
