package park.car.parking.games.master.mania;

/**
 * CountdownActivity's fourth inner listener, the owner of ButtonCountdownTimer: the timer closes
 * this$0 when it ends.
 */
class CountdownActivity$4 {
    final CountdownActivity this$0;

    CountdownActivity$4(CountdownActivity this$0) {
        this.this$0 = this$0;
    }
}
