/*
 * Decides whether campaigns meet their segmentation rules. hasFailingRule checks value rules at
 * once against the supplied segment values, and it sets aside counter rules (type 1) in
 * pendingRules under a trigger id. The collected counter rules can then go to getFailingSegments,
 * which asks the history table for occurrence counts as of the clock's current time. It returns
 * the ids of campaigns that have any counter rule not met. Value comparison parses the actual
 * string according to the rule's type, and any parse or cast error counts as a non-match.
 */
package com.calravik.retail.android.internal.util;

import com.calravik.retail.android.internal.model.SegmentationProperty;
import com.calravik.retail.android.internal.storage.Clock;
import com.calravik.retail.android.internal.storage.SegmentationHistoryTable;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A class that checks if campaigns with segmentation criteria should be processed.
 */
public class SegmentationMatcher {

    private static final String TAG = SegmentationMatcher.class.getSimpleName();

    /**
     * Supplies the "now" passed to the history count, so tests can fix time through this clock.
     */
    private final Clock timeProvider;
    private final SegmentationHistoryTable counter;

    public SegmentationMatcher(Clock timeProvider, SegmentationHistoryTable counter) {
        this.timeProvider = timeProvider;
        this.counter = counter;
    }

    /**
     * Parses actualValue according to the rule's type and compares it with rule.value cast to the
     * same type. A null actual value, an unparsable string such as "abc" for a number, or a
     * rule.value of another type raises an exception. The catch handles it, and the method returns
     * false. An unknown type or unsupported operator also returns false.
     */
    private static boolean matches(SegmentationProperty rule, String actualValue) {
        try {
            switch (rule.segmentationPropertyType) {
                case 2: {//String
                    final String stringActualValue = actualValue;

                    switch (rule.operator) {
                        case EQ_SEGMENTATION_OPERATOR:
                            // A null actualValue throws here and is caught, so it never matches,
                            // even under NE.
                            return stringActualValue.equals(rule.value);
                        case NE_SEGMENTATION_OPERATOR:
                            return !stringActualValue.equals(rule.value);
                        case CONTAINS_SEGMENTATION_OPERATOR:
                            return stringActualValue.contains((String) rule.value);
                        case N_CONTAINS_SEGMENTATION_OPERATOR:
                            return !stringActualValue.contains((String) rule.value);
                        default: {
                            return false;
                        }
                    }
                }
                case 3: {//Number
                    // EQ uses Integer.equals, so rule.value must be an Integer. A Long 42 would
                    // not equal Integer 42, although the actual value "42" parses to Integer 42.
                    final Integer numericActualValue = Integer.valueOf(actualValue);

                    switch (rule.operator) {
                        case EQ_SEGMENTATION_OPERATOR:
                            return numericActualValue.equals(rule.value);
                        case NE_SEGMENTATION_OPERATOR:
                            return !numericActualValue.equals(rule.value);
                        case GT_SEGMENTATION_OPERATOR:
                            return numericActualValue > (Integer) rule.value;
                        case GE_SEGMENTATION_OPERATOR:
                            return numericActualValue >= (Integer) rule.value;
                        case LT_SEGMENTATION_OPERATOR:
                            return numericActualValue < (Integer) rule.value;
                        case LE_SEGMENTATION_OPERATOR:
                            return numericActualValue <= (Integer) rule.value;
                        default: {
                            return false;
                        }
                    }
                }
                case 4: {//Date
                    // The actual value is read as epoch milliseconds: "1000" becomes a Date one
                    // second after the epoch. GE and LE are built from equals plus after or
                    // before.
                    final Date dateActual = new Date(Long.valueOf(actualValue));

                    switch (rule.operator) {
                        case EQ_SEGMENTATION_OPERATOR:
                            return dateActual.equals(rule.value);
                        case NE_SEGMENTATION_OPERATOR:
                            return !dateActual.equals(rule.value);
                        case GT_SEGMENTATION_OPERATOR:
                            return dateActual.after((Date) rule.value);
                        case GE_SEGMENTATION_OPERATOR:
                            return dateActual.equals(rule.value) || dateActual.after((Date) rule.value);
                        case LT_SEGMENTATION_OPERATOR:
                            return dateActual.before((Date) rule.value);
                        case LE_SEGMENTATION_OPERATOR:
                            return dateActual.equals(rule.value) || dateActual.before((Date) rule.value);
                        default: {
                            return false;
                        }
                    }
                }
                case 5: {//Boolean
                    // Boolean.valueOf gives true only for "true", ignoring case. Any other string,
                    // such as "yes", becomes false. Only EQ can match for this type.
                    final Boolean booleanActual = Boolean.valueOf(actualValue);

                    switch (rule.operator) {
                        case EQ_SEGMENTATION_OPERATOR:
                            return booleanActual.equals(rule.value);
                        case NE_SEGMENTATION_OPERATOR:
                        case GT_SEGMENTATION_OPERATOR:
                        case GE_SEGMENTATION_OPERATOR:
                        case LT_SEGMENTATION_OPERATOR:
                        case LE_SEGMENTATION_OPERATOR:
                        default: {
                            return false;
                        }
                    }
                }
                case 6: {//Double
                    // Double.equals differs from ==: 0.0 and -0.0 are not equal under EQ, while
                    // NaN equals NaN.
                    final Double doubleActual = Double.valueOf(actualValue);

                    switch (rule.operator) {
                        case EQ_SEGMENTATION_OPERATOR:
                            return doubleActual.equals(rule.value);
                        case NE_SEGMENTATION_OPERATOR:
                            return !doubleActual.equals(rule.value);
                        case GT_SEGMENTATION_OPERATOR:
                            return doubleActual > (Double) rule.value;
                        case GE_SEGMENTATION_OPERATOR:
                            return doubleActual >= (Double) rule.value;
                        case LT_SEGMENTATION_OPERATOR:
                            return doubleActual < (Double) rule.value;
                        case LE_SEGMENTATION_OPERATOR:
                            return doubleActual <= (Double) rule.value;
                        case CONTAINS_SEGMENTATION_OPERATOR:
                        case N_CONTAINS_SEGMENTATION_OPERATOR:
                        default: {
                            return false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // values of the rule and the property that could not be compared
            Object[] failedValues = {rule.value, actualValue};
        }

        return false;
    }

    /**
     * Analyzes a {@link Map} of campaigns with segmentations and returns the campaigns whose
     * counter rules are not met
     *
     * @param segmentations A map where key is an campaign id and value are campaigns' segmentation rules
     * @return ids of the campaigns with a failing segmentation rule
     */
    public final Set<String> getFailingSegments(
            Map<String, List<SegmentationProperty>> segmentations
    ) {
        Map<String, String> keyToSegmentation = new HashMap<>();
        List<SegmentationProperty> properties = new LinkedList<>();

        // Flattens the rules of all campaigns into one list, so the history table is queried once
        // rather than once per campaign.
        for (Map.Entry<String, List<SegmentationProperty>> segmentation : segmentations.entrySet()) {
            for (SegmentationProperty property : segmentation.getValue()) {
                keyToSegmentation.put(property.key, segmentation.getKey());
                properties.add(property);
            }
        }

        // The counts are looked up below by property key. A key shared by rules of different
        // campaigns therefore gets one count that applies to each of them.
        Map<String, Integer> resultMap =
                counter.countSegmentations(properties, timeProvider.getDate().getTime());

        Set<String> failing = new HashSet<>();

        for (Map.Entry<String, List<SegmentationProperty>> segmentation : segmentations.entrySet()) {
            for (SegmentationProperty p : segmentation.getValue()) {
                // A rule whose key has no count is treated as 0 occurrences. For example, "GT 0"
                // then fails, and "LT 3" passes.
                int occurrences = 0;
                if (resultMap.containsKey(p.key)) {
                    occurrences = resultMap.get(p.key);
                }

                // One failing rule is enough, so the campaign id is recorded and its remaining
                // rules are skipped.
                if (!matches(occurrences, p)) {
                    failing.add(segmentation.getKey());
                    break;
                }
            }
        }

        return failing;
    }

    /**
     * Compares the counted occurrences with the rule's expected count. For example, with 3
     * counted, expected 2 and GT, the result is true. Operators with no case here, such as
     * CONTAINS, return false.
     */
    private static boolean matches(int occurrences, SegmentationProperty property) {
        final int expected = property.occurrences.get();

        switch (property.operator) {
            case EQ_SEGMENTATION_OPERATOR: {
                return occurrences == expected;
            }

            case NE_SEGMENTATION_OPERATOR: {
                return occurrences != expected;
            }

            case GT_SEGMENTATION_OPERATOR: {
                return occurrences > expected;
            }

            case GE_SEGMENTATION_OPERATOR: {
                return occurrences >= expected;
            }

            case LE_SEGMENTATION_OPERATOR: {
                return occurrences <= expected;
            }

            case LT_SEGMENTATION_OPERATOR: {
                return occurrences < expected;
            }
        }

        return false;
    }

    /**
     * Checks if matching context has any unmet rules.
     *
     * @param segmentValues Map of segment values that matches with context.
     * @param rules Set of rules to be evaluated.
     * @param pendingRules Map of pending segmentation rules to be evaluated. Will be filled with
     *                     the counter rules, keyed by the trigger identifier.
     * @param triggerId Trigger identifier
     * @return Is any rules broken.
     */
    public static boolean hasFailingRule(
            Map<String, String> segmentValues,
            Collection<SegmentationProperty> rules,
            Map<String, List<SegmentationProperty>> pendingRules,
            String triggerId
    ) {
        // Rules are visited in the collection's iteration order. Returning at the first failing
        // value rule means counter rules later in that order are never added to pendingRules.
        for (SegmentationProperty rule: rules) {
            // counter rules are checked later against the stored history
            if (rule.segmentationPropertyType == 1) {
                List<SegmentationProperty> ds;
                // The list for a trigger is created on first use and then reused, so repeated
                // calls with the same triggerId append to it, including duplicates.
                if (pendingRules.containsKey(triggerId)) {
                    ds = pendingRules.get(triggerId);
                } else {
                    ds = new LinkedList<>();
                    pendingRules.put(triggerId, ds);
                }
                ds.add(rule);
            } else {
                // A rule whose prefixed key is absent from segmentValues fails, rather than being
                // skipped.
                if (!segmentValues.containsKey(rule.getPrefixedKey())) {
                    return true;
                }

                if (!SegmentationMatcher.matches(rule, segmentValues.get(rule.getPrefixedKey()))) {
                    return true;
                }
            }
        }
        // A false result means no value rule failed. Counter rules are still unchecked and sit in
        // pendingRules.
        return false;
    }
}
