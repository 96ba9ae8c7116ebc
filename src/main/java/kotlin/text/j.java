/*
 * Bridges java.util.regex results to the h and d_2 types: the public methods forward to private
 * ones that run find or matches, wrap a successful Matcher with its input in i, turn match bounds
 * into d_2 values, and fold flags into one int. A failed search returns null instead of throwing.
 */
package kotlin.text;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

public final class j
{
  public static final h a(Matcher matcher, int from, CharSequence input)
  {
    return f(matcher, from, input);
  }
  
  public static final h b(Matcher matcher, CharSequence input)
  {
    return g(matcher, input);
  }
  
  public static final kotlin.q.d_2 c(MatchResult matchResult)
  {
    return h(matchResult);
  }
  
  public static final kotlin.q.d_2 d(MatchResult matchResult, int group)
  {
    return i(matchResult, group);
  }
  
  public static final int e(Iterable flags)
  {
    return j(flags);
  }
  
  private static final h f(Matcher matcher, int from, CharSequence input)
  {
    // find(from) resets the matcher and searches from index from; i receives the matcher while it
    // still holds this match.
    return !matcher.find(from) ? null : new i(matcher, input);
  }
  
  private static final h g(Matcher matcher, CharSequence input)
  {
    // Unlike find, matches succeeds only if the whole input matches.
    return !matcher.matches() ? null : new i(matcher, input);
  }
  
  private static final kotlin.q.d_2 h(MatchResult matchResult)
  {
    // end() is exclusive and e drops it by one, so a match from 2 to 5 becomes d_2(2, 4) covering
    // indices 2 to 4.
    return kotlin.q.e.e(matchResult.start(), matchResult.end());
  }
  
  private static final kotlin.q.d_2 i(MatchResult matchResult, int group)
  {
    // A group that took no part in the match reports start and end -1, so the range becomes
    // d_2(-1, -2).
    return kotlin.q.e.e(matchResult.start(group), matchResult.end(group));
  }
  
  private static final int j(Iterable<? extends e> flags)
  {
    // ORs each flag's value into one bitmask; an empty iterable gives 0 and repeated flags change
    // nothing.
    int value = 0;
    for (e flag : flags) {
      value |= flag.getValue();
    }
    return value;
  }
}
