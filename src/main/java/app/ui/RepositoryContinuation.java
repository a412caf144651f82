/*
 * Carries the saved state of a suspended MaterialViewModel.loadCategoryPage call: label, result,
 * page token, cached view model, limit and offset.
 */
package app.ui;

import M2.c_2;

public final class RepositoryContinuation extends c_2 {
   public int label;
   public Object result;
   public final MaterialViewModel _repository;
   public String pageToken;
   public MaterialViewModel cachedRepository;
   public int limit;
   public int offset;

   public RepositoryContinuation(MaterialViewModel repository, c_2 completion) {
      super(completion);
      this._repository = repository;
   }

   // Resumes loadCategoryPage with the stored state
   @Override
   public final Object g(Object result) {
      this.result = result;
      // The top bit of label is set before loadCategoryPage is entered again with this object and
      // null or zero arguments.
      this.label = this.label | Integer.MIN_VALUE;
      return this._repository.loadCategoryPage(null, null, 0, 0, this);
   }
}
