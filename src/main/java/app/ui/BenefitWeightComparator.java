/*
 * Sorts Benefit objects by weight in descending order, because b's weight is compared against a's.
 */
package app.ui;

import com.selrelio.core.model.Benefit;

import java.util.Comparator;


public final class BenefitWeightComparator implements Comparator {
   @Override
   public final int compare(Object a, Object b) {
      return Integer.compare(((Benefit)b).getWeight(), ((Benefit)a).getWeight());
   }
}
