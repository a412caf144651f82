package app.ui;

import com.selrelio.core.model.Benefit;

import java.util.Comparator;

import t3.d;

public final class BenefitWeightComparator implements Comparator {
   @Override
   public final int compare(Object a, Object b) {
      // b is passed before a, which reverses the order d.m gives for weights.
      return d.m(((Benefit)b).getWeight(), ((Benefit)a).getWeight());
   }
}
