function v = velleVio2(a, b, c, d, e)
  % The variance (normalised by N-1) of all the values in the arguments given:
  % each a number, an array, or text holding a number.
  x = [];
  names = 'abcde';
  for k = 1:nargin
    y = eval(names(k));
    if ischar(y)
      y = str2double(y);
    end
    x = [x; y(:)];
  end
  v = var(x);
  if nargout == 0
    disp(v);
  end
end
