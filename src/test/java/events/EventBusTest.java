/*
 * Checks how the event bus routes events to the rule registered under an event's code, using a
 * rule that accepts only the message "match" and counts each acceptance. Events the rule rejects,
 * and events dispatched with true, end up in that code's queue. Unregistering removes both the
 * rule and its queue only for the registered instance.
 */
package events;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EventBusTest {

    /**
     * Accepts only events whose message is "match" and counts each acceptance in matched, so the
     * assertions can tell whether the bus consulted the rule at all.
     */
    static class MessageRule implements Rule {
        final int priority;
        int matched;

        MessageRule(int priority) {
            this.priority = priority;
        }

        @Override
        public int priority() {
            return priority;
        }

        @Override
        public boolean matches(Event event) {
            if ("match".equals(event.message)) {
                matched++;
                return true;
            }
            return false;
        }
    }

    @Test
    public void eventsGoToTheRuleOfTheirCodeAndQueueUnderItsPriority() {
        EventBus bus = new EventBus();
        MessageRule rule = new MessageRule(7);
        bus.register(7, rule);

        // The rule accepts this event, so matched becomes 1 and nothing is queued under code 7.
        bus.dispatch(new Event(1, 7, "match", null), false);
        assertEquals(1, rule.matched);
        assertEquals(0, bus.queues.get(7).size());

        // The rule rejects "other", so it is queued (1). The next dispatch passes true and is
        // queued without asking the rule, since matched stays 1 (2). Code 8 has no rule and leaves
        // code 7's queue alone.
        bus.dispatch(new Event(1, 7, "other", null), false);
        bus.dispatch(new Event(1, 7, "match", null), true);
        bus.dispatch(new Event(1, 8, "match", null), false);
        assertEquals(1, rule.matched);
        assertEquals(2, bus.queues.get(7).size());

        // A rule queued under another priority than its id still takes its events.
        MessageRule elsewhere = new MessageRule(9);
        bus.register(5, elsewhere);
        bus.dispatch(new Event(1, 5, "match", null), false);
        assertEquals(1, elsewhere.matched);

        // MessageRule has no equals override, so this new instance counts as a different rule and
        // the registration stays.
        bus.unregister(7, new MessageRule(7));
        assertEquals(rule, bus.rules.get(7));
        bus.unregister(7, rule);
        assertEquals(null, bus.rules.get(7));
        assertEquals(null, bus.queues.get(7));
    }
}
